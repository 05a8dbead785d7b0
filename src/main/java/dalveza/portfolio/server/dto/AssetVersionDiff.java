/*
 * Holds three maps, additions, removals and modifications, each keyed by string with raw map
 * values. getEditedFieldDefs merges the keys of all three into one set, skipping any map that is
 * null.
 */
package dalveza.portfolio.server.dto;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AssetVersionDiff {
	
	private Map<String,Map> additions;
	private Map<String,Map> removals;
	private Map<String,Map> modifications;
	
	public AssetVersionDiff(){
		
	}
	public Map<String,Map> getAdditions() {
		return additions;
	}
	public void setAdditions(Map additions) {
		this.additions = additions;
	}
	public Map<String,Map> getRemovals() {
		return removals;
	}
	public void setRemovals(Map removals) {
		this.removals = removals;
	}
	public Map<String,Map> getModfications() {
		return modifications;
	}
	public void setModifications(Map modifications) {
		this.modifications = modifications;
	}
	
	public Set<String> getEditedFieldDefs() {
		// A key found in several maps appears once; the result is a new set, so editing it leaves
		// the maps unchanged, and it is empty when all three are null.
		Set<String> ret = new HashSet<String>();
		if (additions != null) {
			ret.addAll(additions.keySet());
		}
		if (removals != null) {
			ret.addAll(removals.keySet());
		}
		if (modifications != null) {
			ret.addAll(modifications.keySet());
		}
		return ret;
	}
	
}

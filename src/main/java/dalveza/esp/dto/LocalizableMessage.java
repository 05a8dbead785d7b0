package dalveza.esp.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class LocalizableMessage
{
   private String messageId;
   /**
    * Every constructor sets this list, so it is never null unless setParameters is handed a null
    * array.
    */
   private Collection<Attribute> parameters;

   public LocalizableMessage()
   {
      this.parameters = new ArrayList<Attribute>();
      this.messageId = null;
   }

   public LocalizableMessage(String id)
   {
      this.parameters = new ArrayList<Attribute>();
      this.messageId = id;
   }

   public LocalizableMessage(String id, Attribute param)
   {
      this.parameters = new ArrayList<Attribute>();
      this.messageId = id;
      // Null is dropped only here; addParameter stores null as given.
      if(param != null) this.parameters.add(param);
   }

   /**
    * Gets the messageId.
    * @return Returns a String
    */
   public String getMessageId()
   {
      return messageId;
   }

   /**
    * Sets the messageId.
    * @param id The messageId to set
    */
   public void setMessageId(String id)
   {
      this.messageId = id;
   }

   /**
    * Gets the parameters.
    * @return Returns an Attribute array
    */
   public Attribute[] getParameters()
   {
      // Each call returns a new array, so changing it does not alter this message.
      return parameters.toArray(new Attribute[parameters.size()]);
   }

   /**
    * Sets the parameters.
    * @param params The parameters to set
    */
   public void setParameters(Attribute[] params)
   {
      // Arrays.asList is only a fixed-size view of the caller's array. Copying it into an
      // ArrayList detaches it and keeps addParameter working. A null array throws
      // NullPointerException.
      this.parameters = new ArrayList<Attribute>(Arrays.asList(params));
   }

   /**
    * Adds parameter
    */
   public void addParameter(Attribute param)
   {
      this.parameters.add(param);
   }
}

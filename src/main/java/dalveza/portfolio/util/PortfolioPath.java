/*
 * Parses a client path string once, in the constructor, into a type, a root and a list of
 * components. Its other methods answer by rebuilding strings from those parts with build. The type
 * comes from the first check that matches, in the order written. An empty component or too few
 * components make the whole path Invalid, with root and components null. The static helpers
 * construct a fresh instance per call, the instance methods return new instances, and the shared
 * INVALID stands in where no answer exists.
 */
package dalveza.portfolio.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A path as clients send it, in one of the forms the server knows:
 * <ul>
 * <li>Internal_Network: "::server:mount:dir"</li>
 * <li>UNC: "\\host\share\dir"</li>
 * <li>Windows: "C:\dir"</li>
 * <li>HFS: "volume:dir" (also a bare name)</li>
 * <li>Managed_Storage: ":dir"</li>
 * <li>Posix: "/dir"</li>
 * </ul>
 * Components may not be empty; one trailing separator is allowed.
 */
public class PortfolioPath
{
    public enum PathType
    {
        Internal_Network, UNC, Windows, HFS, Managed_Storage, Posix, Invalid
    }

    private final String path;
    private final PathType type;
    /** "::", "\\", "C:" (the drive), ":", "/" or "" for HFS */
    private final String root;
    /**
     * A fixed-size list from Arrays.asList, or an empty list for a bare root; null when the type
     * is Invalid.
     */
    private final List<String> components;

    public PortfolioPath(String path)
    {
        this.path = path;
        PathType t = PathType.Invalid;
        String r = null;
        String rest = null;
        if (path != null && !path.isEmpty())
        {
            if (path.startsWith("::"))
            {
                t = PathType.Internal_Network;
                r = "::";
            }
            else if (path.startsWith("\\\\"))
            {
                t = PathType.UNC;
                r = "\\\\";
            }
            else if (path.matches("[A-Za-z]:(\\\\.*)?"))
            {
                t = PathType.Windows;
                r = path.substring(0, 2);
                // Skips the backslash after the drive as well, so C:\a leaves rest a and C:\
                // leaves an empty rest.
                rest = path.length() > 2 ? path.substring(3) : "";
            }
            else if (path.startsWith(":"))
            {
                t = PathType.Managed_Storage;
                r = ":";
            }
            else if (path.startsWith("/"))
            {
                t = PathType.Posix;
                r = "/";
            }
            else
            {
                t = PathType.HFS;
                r = "";
            }
        }
        // For every other type, rest is what follows the root; an HFS path keeps all of itself,
        // since its root is empty.
        if (rest == null && r != null)
            rest = path.substring(r.length());

        List<String> comps = null;
        if (t != PathType.Invalid)
        {
            String sep = separatorFor(t);
            // Only one trailing separator is dropped, so a:b:: keeps an empty last component and
            // is rejected below.
            if (rest.endsWith(sep))
                rest = rest.substring(0, rest.length() - sep.length());
            // The -1 limit keeps trailing empty strings, so doubled separators such as /a//b show
            // up as empty components.
            comps = rest.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(rest.split(Pattern.quote(sep), -1));
            // A bare root has no components and passes only where zero is enough: "/", ":" and
            // "C:" are valid; "::srv" and "\\" are not.
            if (comps.contains("") || comps.size() < minimumComponents(t))
                t = PathType.Invalid;
        }
        this.type = t;
        this.root = (t == PathType.Invalid) ? null : r;
        this.components = (t == PathType.Invalid) ? null : comps;
    }

    private static String separatorFor(PathType type)
    {
        switch (type)
        {
            case UNC:
            case Windows:
                return "\\";
            case Posix:
                return "/";
            default:
                return ":";
        }
    }

    private static int minimumComponents(PathType type)
    {
        switch (type)
        {
            case Internal_Network:
                return 2; // server and mount
            case UNC:
            case HFS:
                return 1; // host, volume
            default:
                return 0;
        }
    }

    private static final PortfolioPath INVALID = new PortfolioPath(null);

    public static boolean isValid(String path)
    {
        return new PortfolioPath(path).getType() != PathType.Invalid;
    }

    /**
     * The last component, or for a root the root itself ("/", ":", "C:"); null if invalid.
     */
    public static String dirName(String path)
    {
        PortfolioPath p = new PortfolioPath(path);
        if (p.type == PathType.Invalid)
            return null;
        if (p.components.isEmpty())
            return p.root;
        return p.components.get(p.components.size() - 1);
    }

    /**
     * The containing folder without a trailing separator, or null for a root (or an invalid path).
     */
    public static String parentPath(String path)
    {
        PortfolioPath p = new PortfolioPath(path);
        // A path at its minimum component count counts as a root here: ::srv:mnt and \\host have
        // no parent, while /a has the parent /.
        if (p.type == PathType.Invalid || p.components.size() <= minimumComponents(p.type))
            return null;
        return p.build(p.components.subList(0, p.components.size() - 1));
    }

    /** The extension of a file name, without the dot; "" if it has none. */
    public static String getExtensionFromFilename(String filename)
    {
        int dot = filename.lastIndexOf('.');
        // Takes the text after the last dot, so archive.tar.gz gives gz and .profile gives
        // profile.
        return (dot < 0) ? "" : filename.substring(dot + 1);
    }

    private String separator()
    {
        return separatorFor(type);
    }

    private String build(List<String> comps)
    {
        // Joins with the type's separator and puts the root back: Windows needs a backslash after
        // the drive, HFS has no root, and the other types just prefix theirs, as in /a/b or
        // \\host\share.
        String joined = String.join(separator(), comps);
        switch (type)
        {
            case Windows:
                return comps.isEmpty() ? root : root + "\\" + joined;
            case HFS:
                return joined;
            default:
                return root + joined;
        }
    }

    public PathType getType()
    {
        return type;
    }

    public String getPath()
    {
        return path;
    }

    public PortfolioPath getParent()
    {
        String parent = parentPath(path);
        return (parent == null) ? INVALID : new PortfolioPath(parent);
    }

    /**
     * This path with a relative path added below it; separators at the joint are not doubled.
     */
    public PortfolioPath append(String relative)
    {
        String sep = separator();
        String base = path;
        // Every type's separator is a single character, so trimming one character at a time
        // removes them all: /a/ with /b gives /a/b, and / with b gives /b.
        while (base.endsWith(sep))
            base = base.substring(0, base.length() - 1);
        while (relative.startsWith(sep))
            relative = relative.substring(1);
        return new PortfolioPath(base + sep + relative);
    }

    /**
     * This path with one name added below it. A separator inside the name is swapped for a
     * character that is not one here: '/' and ':' for each other, '\' for '_'.
     */
    public PortfolioPath appendSingleComponent(String name)
    {
        switch (type)
        {
            case Posix:
                name = name.replace('/', ':');
                break;
            case UNC:
            case Windows:
                name = name.replace('\\', '_');
                break;
            default:
                // HFS, Managed_Storage and Internal_Network paths separate with ':', so a colon in
                // the name becomes '/'.
                name = name.replace(':', '/');
                break;
        }
        return append(name);
    }

    /** The extension of the last component, without the dot; "" if it has none. */
    public String getExtension()
    {
        String name = dirName(path);
        return (name == null) ? "" : getExtensionFromFilename(name);
    }

    /**
     * This path with the extension of its last component replaced, or added. Invalid for a root.
     */
    public PortfolioPath replaceOrAddExtension(String extension)
    {
        // Also refuses paths without a parent, such as ::srv:mnt or a bare HFS volume, so a
        // server, mount or volume name is never given an extension.
        if (parentPath(path) == null)
            return INVALID;
        List<String> comps = new ArrayList<String>(components);
        String name = comps.get(comps.size() - 1);
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot is replaced: a.tar.gz with zip gives a.tar.zip, and
        // readme gives readme.zip.
        comps.set(comps.size() - 1, ((dot < 0) ? name : name.substring(0, dot)) + "." + extension);
        return new PortfolioPath(build(comps));
    }

    /**
     * The volume the path is on: "\\host\share", "C:", the HFS volume, "::server:mount", ":", or
     * "/" (or "/Volumes/name" below /Volumes).
     */
    public PortfolioPath getVolume()
    {
        switch (type)
        {
            case UNC:
                return new PortfolioPath(build(components.subList(0, Math.min(2, components.size()))));
            case Windows:
            case Managed_Storage:
                return new PortfolioPath(root);
            case HFS:
                return new PortfolioPath(components.get(0));
            case Internal_Network:
                return new PortfolioPath(build(components.subList(0, 2)));
            case Posix:
                if (components.size() >= 2 && components.get(0).equals("Volumes"))
                    return new PortfolioPath(build(components.subList(0, 2)));
                return new PortfolioPath(root);
            default:
                return INVALID;
        }
    }

    /**
     * Whether the other path lies below this one (not this one itself). UNC, Windows and HFS paths
     * are compared ignoring case.
     */
    public boolean isContainingFolderOf(String other)
    {
        PortfolioPath o = new PortfolioPath(other);
        if (type == PathType.Invalid || o.type != type)
            return false;
        // Needs strictly more components, so a path is not its own container and a path of the
        // same length never matches.
        if (o.components.size() <= components.size())
            return false;
        boolean ignoreCase = (type == PathType.UNC || type == PathType.Windows || type == PathType.HFS);
        // The drive letter is the root rather than a component, so it is compared on its own; each
        // other type has one fixed root.
        if (type == PathType.Windows && !root.equalsIgnoreCase(o.root))
            return false;
        for (int i = 0; i < components.size(); i++)
        {
            String mine = components.get(i);
            String theirs = o.components.get(i);
            // Components are compared whole, so /a contains /a/b but not /ab/c.
            if (ignoreCase ? !mine.equalsIgnoreCase(theirs) : !mine.equals(theirs))
                return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return path;
    }
}

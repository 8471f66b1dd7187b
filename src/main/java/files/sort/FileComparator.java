package files.sort;

import java.util.Comparator;

/**
 * Base of the file comparators; each compares two <code>File</code> objects.
 */
public abstract class FileComparator implements Comparator {
}

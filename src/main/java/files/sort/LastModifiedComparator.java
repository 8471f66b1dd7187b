/*
 * Orders files by last-modified time, oldest first, and offers shared ascending and descending
 * instances, the descending one built by wrapping the ascending comparator in ReverseComparator.
 */
package files.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class LastModifiedComparator extends FileComparator implements Serializable {

    /**
     * Last modified comparator instance (ascending)
     */
    public static final Comparator<File> LASTMODIFIED_COMPARATOR = new LastModifiedComparator();

    /**
     * Last modified reverse comparator instance (descending)
     */
    public static final Comparator<File> LASTMODIFIED_REVERSE = new ReverseComparator(LASTMODIFIED_COMPARATOR);
 

    /**
     * {@inheritDoc}
     */
    public int compare(final Object obj1, final Object obj2) {
        final File file1 = (File) obj1;
        final File file2 = (File) obj2;

        // The long difference is reduced to its sign rather than cast to int: times 5000 and 2000
        // give 3000, returned as 1. File.lastModified returns 0 for a missing file, so such files
        // sort as oldest.
        final long result = file1.lastModified() - file2.lastModified();
        if (result < 0) {
            return -1;
        } else if (result > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}

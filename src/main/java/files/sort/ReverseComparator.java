package files.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Reverses the result of comparing two <code>File</code> objects.
 */
public class ReverseComparator extends FileComparator
        implements Serializable {
 

    /**
     * The delegate comparator.
     */
    public final Comparator<File> delegate;

    /**
     * Constructs an instance with the give comparator.
     * 
     * @param delegate Comparator to call in reverse.
     */
    public ReverseComparator(Comparator<File> delegate) {
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    public int compare(final Object obj1, final Object obj2) {
        final File file1 = (File) obj1;
        final File file2 = (File) obj2;
        // Swapping the arguments reverses the order without negating the result, which would not
        // work for Integer.MIN_VALUE.
        return delegate.compare(file2, file1);
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        // The delegate's description follows in brackets, so nested reversals stay visible.
        return super.toString() + "[" + delegate.toString() + "]";
    }

 
}

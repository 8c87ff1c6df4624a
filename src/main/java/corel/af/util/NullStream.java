package corel.af.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream which thows its data away!
 *
 */
class NullStream extends OutputStream
{
    /**
     * Every byte is discarded, so anything written here is silently lost.
     */
    public void write (int n) throws IOException
    {
        // Do nothing
    }
}

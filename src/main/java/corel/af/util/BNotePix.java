package corel.af.util;

/**
 * Placeholder art: the image of a note-type image button whose images do not
 * load. The original bitmap is missing, so it is blank opaque light gray.
 */
public class BNotePix
{
    public int width = 20;
    public int height = 20;
    public int[] PixArray = new int[20 * 20];

    public BNotePix()
    {
        java.util.Arrays.fill(PixArray, 0xFFE0E0E0);
    }
}

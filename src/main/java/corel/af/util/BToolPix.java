package corel.af.util;

/**
 * Placeholder art: the toolbar's 80x80 button strip (a 4x4 grid of 20x20
 * button images), used when tools.gif does not load. The original bitmap is
 * missing, so every cell is blank opaque light gray.
 */
public class BToolPix
{
    public int width = 80;
    public int height = 80;
    public int[] PixArray = new int[80 * 80];

    public BToolPix()
    {
        java.util.Arrays.fill(PixArray, 0xFFE0E0E0);
    }
}

package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * The action of a transition.
 */
public class TransAct
{
    protected Transition	m_Transition;

    /**
     * Must run before DoActualTransition, because the subclasses call m_Transition without a null
     * check.
     */
    public final void Initialize (Transition trans)
    {
        m_Transition = trans;
    }

    /*
     * This method should be over-ridden by the actual animation.
     */
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle r, int direction, int size, long delay)
    {
        // Returns FALSE if transition is interrupted.
        return true;
    }
}

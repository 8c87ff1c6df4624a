package corel.af.events;

import java.awt.Event;

/**
 * The ToolTipEvent class can be used to Create a custom ToolTip Event
 */
public class ToolTipEvent extends Event
{

	public ToolTipEvent(Object target, String text)
	{
		// The tool tip text travels as the event argument, and getText reads it back.
		super(target, Event.ACTION_EVENT, text);
	}


	/**
	 * Returns the Text for the Tool Tip, if any supplied.
	 * 
	 */	
	public String getText()
	{
		if (arg == null) return null;
		else return (String) arg;
	}
}

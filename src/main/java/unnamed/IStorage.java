package unnamed;

import java.awt.Rectangle;

public interface IStorage 
{
   // Adds an object with the given bounds, described by a user format string.
   void AddObject(Rectangle ObjectBounds, String UserFormat);
}

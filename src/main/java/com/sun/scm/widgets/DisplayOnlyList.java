/*
 * A JList that shows its items but ignores keyboard, mouse and mouse-motion input, so the user
 * cannot change its selection by keys or clicks. Each constructor passes its data to JList, then
 * calls init.
 */
package com.sun.scm.widgets;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

public class DisplayOnlyList extends JList {
   public DisplayOnlyList() {
      super();
      init();
   }
   
   public DisplayOnlyList(Vector listData) {
      super(listData);
      init();
   }
   
   public DisplayOnlyList(ListModel dataModel) {
      super(dataModel);
      init();
   }
   
   public DisplayOnlyList(Object[] listData) {
      super(listData);
      init();
   }
   
   private void init() {
      disableEvents(AWTEvent.KEY_EVENT_MASK |
                    AWTEvent.MOUSE_EVENT_MASK | 
                    AWTEvent.MOUSE_MOTION_EVENT_MASK);
   }
   
   /**
    * disableEvents does not stop delivery once listeners are registered, so these empty overrides
    * drop the events before any listener sees them.
    */
   public void processKeyEvent(KeyEvent keyev) {
         /* Do nothing */
   }
   
   
   public void processMouseEvent(MouseEvent mev) {
         /* Do nothing */
   }
   
   
   public void processMouseMotionEvent(MouseEvent mev) {
         /* Do nothing */
   }
   
   
}

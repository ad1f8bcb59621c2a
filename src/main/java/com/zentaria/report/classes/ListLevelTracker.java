/*
 * Keeps a stack of boolean flags, one per open list level, pushed and popped in matching pairs as
 * lists nest, plus a separate enabled switch and an indent counter. The top flag, its parent and
 * the stack depth drive the indent and count queries. Every read of the top throws a
 * RuntimeException when no level is open.
 */
package com.zentaria.report.classes;

import java.util.Stack;

public class ListLevelTracker {
   /**
    * The bottom of the stack is the outermost level and index size-1 is the innermost one.
    */
   private Stack<Boolean> levels;
   private boolean enabled = true;
   /**
    * Starts at 2, the same value getIndent returns when the top flag is false.
    */
   private int counter = 2;

   public ListLevelTracker() {
      this.levels = new Stack<Boolean>();
   }

   public void pushLevel(boolean enabled) {
      this.levels.push(enabled);
   }

   public void popLevel() {
      if (this.levels.size() > 0) {
         this.levels.pop();
      } else {
         throw new RuntimeException("Mismatch in list levels.");
      }
   }

   public int getDepth() {
      return this.levels.size();
   }

   public boolean peekLevel() {
      if (this.levels.size() > 0) {
         return this.levels.peek();
      } else {
         throw new RuntimeException("Mismatch in list levels.");
      }
   }

   // Returns the level below the top one, or the top level when only one exists.
   public boolean getParentLevel() throws RuntimeException {
      if (this.levels.size() > 0) {
         return this.levels.size() == 1 ? this.peekLevel() : this.levels.get(this.levels.size() - 2);
      } else {
         throw new RuntimeException("Mismatch in list levels.");
      }
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Counts the open levels whose flag matches the top flag. For the stack [true, false, true] the
    * result is 2. It throws through peekLevel when the stack is empty.
    */
   public int countCurrentLevels() {
      return this.countLevelsWith(this.peekLevel());
   }

   private int countLevelsWith(boolean enabled) {
      int counter = 0;

      for(int i = 0; i < this.levels.size(); ++i) {
         if (this.levels.get(i) == enabled) {
            ++counter;
         }
      }

      return counter;
   }

   public int getNestingLevel() {
      return this.getDepth();
   }

   /**
    * Increments before returning, so the first call returns 3; nothing here lowers the counter
    * again.
    */
   public int incrementCounter() {
      ++this.counter;
      return this.counter;
   }

   public int getIndent() {
      return this.peekLevel() ? this.counter : 2;
   }

   public int getCounter() {
      return this.counter;
   }
}

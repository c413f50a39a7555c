/*
 * Immutable event holding a task key that can't be null. equals compares keys with
 * Intrinsics.areEqual, and hashCode returns the key's String hash, so two events for the same key
 * are equal and hash alike.
 */
package com.zenverio.goms.task;

import kotlin.jvm.internal.Intrinsics;

public final class EntryTaskEvent {
   private final String key;

   public EntryTaskEvent(String key) {
      // Throws on a null key while the object is being built, which keeps the key of every
      // instance non-null.
      Intrinsics.checkParameterIsNotNull(key, "key");
      this.key = key;
   }

   public final String getKey() {
      return this.key;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if(this != other) {
         compare: {
            // A null other or another type falls through to false; the same reference is true
            // without comparing.
            if(other instanceof EntryTaskEvent) {
               EntryTaskEvent event = (EntryTaskEvent)other;
               if(Intrinsics.areEqual(this.key, event.key)) {
                  equal = true;
                  break compare;
               }
            }

            equal = false;
         }

         if(!equal) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      String value = this.key;
      int hash;
      if(value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return "EntryTaskEvent(key=" + this.key + ")";
   }
}

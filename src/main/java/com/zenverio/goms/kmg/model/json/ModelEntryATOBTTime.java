/*
 * Wraps an entry_data object, which carries a single atobt string, together with an int
 * exec_receipt.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelEntryATOBTTime {

   private EntryDataBean entry_data;
   private int exec_receipt;

   public EntryDataBean getEntry_data() {
      return entry_data;
   }

   public void setEntry_data(EntryDataBean entry_data) {
      this.entry_data = entry_data;
   }

   public int getExec_receipt() {
      return exec_receipt;
   }

   public void setExec_receipt(int exec_receipt) {
      this.exec_receipt = exec_receipt;
   }

   /**
    * Declared static so it can be created without an instance of the outer class, which a
    * reflective deserializer needs.
    */
   public static class EntryDataBean {

      private String atobt;

      public String getAtobt() {
         return atobt;
      }

      public void setAtobt(String atobt) {
         this.atobt = atobt;
      }
   }
}

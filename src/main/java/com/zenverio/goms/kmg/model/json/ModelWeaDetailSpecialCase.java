/*
 * Holds one parsed special-case weather payload: a count kept as text and the most recent airport
 * special-case record.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaDetailSpecialCase {

    /**
     * The count is stored as a String, so callers must parse it before doing arithmetic.
     */
    private String count;
    /**
     * A single nested record rather than a list; it stays null when never set.
     */
    private ModelWeaDetailSpecialCaseItem last_airport_special;

    public String getCount() {
        return count;
    }

    public ModelWeaDetailSpecialCaseItem getLast_airport_special() {
        return last_airport_special;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setLast_airport_special(ModelWeaDetailSpecialCaseItem last_airport_special) {
        this.last_airport_special = last_airport_special;
    }
}

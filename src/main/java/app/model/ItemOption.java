/*
 * Holds an item together with one option, and formats itself as a label for selection lists.
 */
package app.model;

public class ItemOption {
    public String optionId;
    public String itemId;
    public String itemName;
    public String optionLabel;
    public String optionValue;
    public String optionType;

    public ItemOption() {
    }

    /**
     * optionLabel stays null here, so toString gives "Pen - null" for item "Pen" unless
     * optionLabel is set later.
     */
    public ItemOption(String itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    @Override
    public String toString() {

        // itemName must be non-null. A name equal to "Select Item" in any case is returned alone.
        return this.itemName.equalsIgnoreCase("Select Item") ? "Select Item" : this.itemName + " - " + this.optionLabel;
    }
}

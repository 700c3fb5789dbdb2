/*
 * Describes one input field of a feedback form: its type, limits, allowed values, hint, order and
 * entered value. The fields are public and set directly by callers. defaultValue starts as a
 * non-null string, while every other field starts null.
 */
package app.model;

public class FeedbackItemModel {
    public String inputType;
    public String defaultValue;
    public String componentId;
    public String hint;
    public String minimumValue;
    public String componentName;
    public String value;
    public String maximumValue;
    public String order;
    public String allowedValues;

    /**
     * Only defaultValue is initialised, so code that reads any other field has to handle null
     * until it is assigned.
     */
    public FeedbackItemModel() {
        this.defaultValue = "";
    }

    @Override
    public String toString() {

        // Builds a debug string from the component, input-limit, hint, value, font and order
        // fields; extraOne, extraTwo and subComponentId are not included.
        return "ItemsFeedbackModel{" +
                "componentId='" + componentId + '\'' +
                ", componentName='" + this.componentName + '\'' +
                ", sub_componentId='" + (String) null + '\'' +
                ", sub_componentName='" + (String) null + '\'' +
                ", input_Allowed_Values='" + this.allowedValues + '\'' +
                ", input_Type='" + this.inputType + '\'' +
                ", maximum_Length='" + this.maximumLength + '\'' +
                ", maximum_Value='" + this.maximumValue + '\'' +
                ", minimum_Value='" + this.minimumValue + '\'' +
                ", hint='" + this.hint + '\'' +
                ", value='" + this.value + '\'' +
                ", font_size='" + this.fontSize + '\'' +
                ", order='" + this.order + '\'' +
                '}';
    }

    public String extraOne;
    public String extraTwo;
    public String subComponentId;
    public String maximumLength;
    public String fontSize;
}

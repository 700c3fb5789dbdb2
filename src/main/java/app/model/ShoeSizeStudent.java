package app.model;

/**
 * One student of the shoe-size list; status "P" marks a present child whose size may be entered,
 * and the size must lie within minValue..maxValue.
 */
public class ShoeSizeStudent {
    public String childId;
    public String childName;
    public String gender;
    public String shoeSize;
    public String status;
    public String minValue;
    public String maxValue;
    public String inputAllow;
}

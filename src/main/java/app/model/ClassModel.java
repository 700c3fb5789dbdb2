/*
 * Holds the fields of a class or session record and formats a spinner-style label from them.
 */
package app.model;

public class ClassModel {
    public String batchId;
    public String className;
    public String sectionId;
    public String classLabel;
    public String teacherId;
    public String roomName;
    public String teacherName;
    public String classTitle;
    public String startTime;
    public String classId;
    public String roomId;
    public String endTime;

    @Override
    public String toString() {
        // classLabel must be non-null. For example, label "Select" in any case gives "Select
        // Class", while label "5" with title "A" gives "Class 5 - A".
        return this.classLabel.equalsIgnoreCase("Select") ? "Select Class" : "Class " + this.classLabel + " - " + this.classTitle;

    }
}

package app.model;

/**
 * A school's id and name; a spinner shows the name.
 */
public class SchoolOption {
    public String id;
    public String name;

    public SchoolOption() {
    }

    public SchoolOption(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setSchoolId(String schoolId) {
        this.id = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.name = schoolName;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

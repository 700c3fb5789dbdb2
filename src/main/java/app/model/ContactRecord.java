/*
 * Plain holder for a contact's name, phone and email.
 */
package app.model;

public class ContactRecord {
    public String name;
    public String phone;
    public String email;
}

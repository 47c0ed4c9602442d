/*
 * Plain data holder with eight String fields, each read and written through its own getter and
 * setter with no checks, so any field stays null until its setter runs.
 */
package telnefen.spycameradetector.devicedetector;

public class Actors {
    private String children;
    private String height;
    private String image;
    private String name;
    private String spouse;
    private String accountNo;
    private String arrangeId;
    private String link;

    public String getChildren() {
        return this.children;
    }

    public String getHeight() {
        return this.height;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public String getSpouse() {
        return this.spouse;
    }

    /**
     * The accountNo, arrangeId and link accessors use all-lowercase names (getaccountno,
     * getarrangeid, getlink and the matching setters), unlike the other accessors.
     */
    public String getaccountno() {
        return this.accountNo;
    }

    public String getarrangeid() {
        return this.arrangeId;
    }

    public String getlink() {
        return this.link;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpouse(String spouse) {
        this.spouse = spouse;
    }

    public void setaccountno(String accountno) {
        this.accountNo = accountno;
    }

    public void setarrangeid(String arrangeid) {
        this.arrangeId = arrangeid;
    }

    public void setlink(String link) {
        this.link = link;
    }
}

/*
 * Data holder for one list entry with seven String fields and plain getters and setters;
 * ActorAdapter1 reads image, bannerImage, name and description when binding a row, and every field
 * stays null until its setter runs.
 */
package telnefen.spycameradetector.devicedetector;

public class Actors1 {
    private String accountNo;
    private String arrangeId;
    private String bannerImage;
    private String description;
    private String image;
    private String link;
    private String name;

    /**
     * Returns the bannerImage field; this name keeps a lowercase i, as does setBannerimage, and
     * the accountno, arrangeid, description and link accessors are all lowercase.
     */
    public String getBannerimage() {
        return this.bannerImage;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public String getaccountno() {
        return this.accountNo;
    }

    public String getarrangeid() {
        return this.arrangeId;
    }

    public String getdescription() {
        return this.description;
    }

    public String getlink() {
        return this.link;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerImage = bannerimage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setaccountno(String accountno) {
        this.accountNo = accountno;
    }

    public void setarrangeid(String arrangeid) {
        this.arrangeId = arrangeid;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void setlink(String link) {
        this.link = link;
    }
}

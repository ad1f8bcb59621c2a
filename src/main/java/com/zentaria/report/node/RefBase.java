/*
 * Stores the fields of one bibliographic reference and renders them as a single citation line. The
 * constructor turns null authors and title into empty strings, the optional fields start out
 * empty, and each setter stores its value as given. toString joins only the nonempty fields, in a
 * fixed order.
 */
package com.zentaria.report.node;

/**
 * A bibliographic reference.
 */
public abstract class RefBase implements ReportItem {

    protected String type;
    protected String authors;
    protected String title;
    protected String journal = "";
    protected String volume = "";
    protected String number = "";
    protected String pages = "";
    protected String publisher = "";
    protected String proceedings = "";
    protected String patent = "";
    protected String institute = "";
    protected String year = "";
    protected String url = "";

    protected RefBase(String type, String authors, String title) {
        this.type = type;
        this.authors = authors == null ? "" : authors;
        this.title = title == null ? "" : title;
    }

    public void setJournal(String journal) {
        this.journal = journal;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setProceedings(String proceedings) {
        this.proceedings = proceedings;
    }

    public void setPatent(String patent) {
        this.patent = patent;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The reference as one line of text: the fields that are set, in citation order.
     */
    @Override
    public String toString() {
        // When number is set, volume "12" and number "3" give "12(3)"; otherwise the volume is
        // used alone.
        String volumeText = number.length() > 0 ? volume + "(" + number + ")" : volume;
        // The title is wrapped in curly quotes only when it is nonempty, so an empty title adds
        // nothing.
        String titleText = title.length() > 0 ? "\u201C" + title + "\u201D" : "";
        StringBuilder sb = new StringBuilder();
        for (String field : new String[] { authors, titleText, journal, volumeText, pages,
                publisher, proceedings, patent, institute, year, url }) {
            // Empty fields are skipped, and a separator goes only between fields that are present.
            // For example, authors "Smith", title "Flow" and journal "Fluids" give: Smith, “Flow”,
            // Fluids.
            if (field.length() > 0) {
                sb.append(sb.length() > 0 ? ", " : "").append(field);
            }
        }
        // The period is always added, so a reference with every field empty renders as ".".
        return sb.append('.').toString();
    }
}

/*
 * Gson data holder for learning-section titles and support contact details. Each field is filled
 * from the JSON key named in its SerializedName annotation and stays null when that key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LearnSupportInfo {
    @SerializedName("learnSubTitle")
    public String learnSubTitle;

    @SerializedName("learnTitle")
    public String learnTitle;

    @SerializedName("supportLine")
    public String supportLine;

    @SerializedName("supportMail")
    public String supportMail;

    @SerializedName("supportNo")
    public String supportNo;

    @SerializedName("supportTime")
    public String supportTime;

    @SerializedName("supportWpNp")
    public String supportWpNp;
}

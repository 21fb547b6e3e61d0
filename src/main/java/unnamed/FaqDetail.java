package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question and answer of FaqService.
 */
public class FaqDetail implements Serializable {

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;
}

package unnamed;

public class LearnSupportInfo {
    @JsonKey("learnSubTitle")
    public String learnSubTitle;

    @JsonKey("learnTitle")
    public String learnTitle;

    @JsonKey("supportLine")
    public String supportLine;

    @JsonKey("supportMail")
    public String supportMail;

    @JsonKey("supportNo")
    public String supportNo;

    @JsonKey("supportTime")
    public String supportTime;

    @JsonKey("supportWpNp")
    public String supportWpNp;
}

package unnamed;

/**
 * The enum types of audience filters that ProtoEnumSwitchMap maps: how a number is compared and
 * how a string is matched. The first value of each means "not set".
 */
public final class ComparisonFilters {

    private ComparisonFilters() {
    }

    public enum ComparisonType {
        UNKNOWN_COMPARISON_TYPE, LESS_THAN, GREATER_THAN, EQUAL, BETWEEN
    }

    public enum MatchType {
        UNKNOWN_MATCH_TYPE, REGEXP, BEGINS_WITH, ENDS_WITH, PARTIAL, EXACT, IN_LIST
    }
}

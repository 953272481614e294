package search;

import model.SolneNiaCommonEvent;

/**
 * Builds the search reports sent through SearchRequestHelper.
 */
public final class SearchRequestBuilder {

    private SearchRequestBuilder() {
    }

    /**
     * A report for a search by keyword; searchType is the report's scene type.
     */
    public static final class KeywordSearch {
        private final SolneNiaCommonEvent report = new SolneNiaCommonEvent();

        private KeywordSearch(String keyword) {
            report.query = keyword;
        }

        public static KeywordSearch keyword(String keyword) {
            return new KeywordSearch(keyword);
        }

        public KeywordSearch searchType(int searchType) {
            report.sceneType = searchType;
            return this;
        }

        public KeywordSearch channelId(int channelId) {
            report.channelId = channelId;
            return this;
        }

        public SolneNiaCommonEvent build() {
            return report;
        }
    }
}

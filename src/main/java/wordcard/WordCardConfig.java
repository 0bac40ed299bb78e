package wordcard;

/**
 * What a word-search card shows and how it behaves; the screen that opens a word-search panel
 * fills it in and the panel's pages read it.
 */
public class WordCardConfig {
    /** Shows the search box on an empty result page. */
    public boolean searchEnabled;
    public boolean showAddButton;
    public boolean showPlayButton;
    public boolean showExamples;
    public boolean showDefinition;
    /** Shows the AI entry on a word card. */
    public boolean showAiEntry;
    /** Shows the search box on the "not found" page. */
    public boolean isMembershipMode;
    /** Skips the remote checks (collected state, word panel) a card makes once bound. */
    public boolean skipRemoteCheck;
    public boolean isPortrait;
    public boolean isInBook;
}

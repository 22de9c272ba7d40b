package mail;

/**
 * Preference keys of the chosen topic, read by the list of the topic's verses.
 */
public final class MailSender {

    public static final String TOPIC_NAME = "TOPIC_NAME";
    public static final String TOPIC_ID = "TOPIC_ID";

    private MailSender() {
    }
}

// Push stand-in: records the topic.
package mobi.ixlarel.library.aware;

public class FCMService {

    public static String Topic;

    public static void subscribeWakeupTopic() {
        Topic = "wakeup";
    }
}

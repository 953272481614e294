/*
 * Combines messaging and activity starting so that one object serves both roles.
 */
package epay.sdk.api;

public interface ActivityNavigator extends ActivityMessenger, ActivityStarter {
}

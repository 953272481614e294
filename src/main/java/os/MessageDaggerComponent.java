/*
 * Singleton Dagger component joining the message service, app and fragment modules, attachable to
 * MessageComponent.
 */
package os;

import com.netease.cc.message.MessageComponent;

import app.injection.AppModule;
import app.injection2.Attachable;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={MessageServiceModule.class, AppModule.class, MessageFragmentModule.class})
public abstract class MessageDaggerComponent implements Attachable<MessageComponent> {
}

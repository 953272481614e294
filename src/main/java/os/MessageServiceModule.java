package os;

import com.netease.cc.dagger.ServiceKey;
import com.netease.cc.message.MessageServiceImpl;

import app.services.IxtaRiaService2;
import dagger.Binds;
import dagger.multibindings.IntoMap;
import app.build2.AccompanyBaseListener;

@dagger.Module
public abstract class MessageServiceModule {
    /**
     * Puts MessageServiceImpl into the service map under the IxtaRiaService2 key, typed as
     * AccompanyBaseListener.
     */
    @Binds
    @IntoMap
    @ServiceKey(IxtaRiaService2.class)
    public abstract AccompanyBaseListener bindChatService(MessageServiceImpl messageServiceImpl);
}

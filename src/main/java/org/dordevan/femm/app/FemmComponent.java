/*
 * Declares the injection entry points of the app's object graph, with one inject overload per type
 * whose fields come from FemmModule bindings. @Singleton on the component matches the @Singleton
 * provides methods in FemmModule, so each of those bindings is one instance per component.
 * DaggerFemmComponent implements this interface.
 */
package org.dordevan.femm.app;

import dagger.Component;

import javax.inject.Singleton;

import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.service.notifications.NotificationEventReceiver;
import org.dordevan.femm.service.notifications.NotificationIntentService;
import org.dordevan.femm.service.notifications.NotificationJobService;
import org.dordevan.femm.view.BaseActivity;
import org.dordevan.femm.view.CustomizeFragment;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.fragments.BaseFragment;

@Component(modules = FemmModule.class)
@Singleton
public interface FemmComponent {
    void inject(FemmApp app);
    /**
     * The overload is chosen by the argument's static type. A subclass passed as a BaseActivity
     * gets only the fields that BaseActivity's injector sets.
     */
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    void inject(UserController userController);
    void inject(HelpShareActivity helpShareActivity);
    void inject(WalkthroughController walkthroughController);
    void inject(CustomizeFragment customizeFragment);
    void inject(NotificationIntentService notificationIntentService);
    void inject(NotificationJobService notificationJobService);
    void inject(NotificationEventReceiver notificationEventReceiverService);
}

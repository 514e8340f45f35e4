package com.branelor.app.application.fcm;

import app.di.DependencyContainer;
import app.di.DependencyGraphHolder;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Base class for BlackHatFirebaseMessagingService (what Hilt generates for a service): when the service
 * is created it injects its fields, once, from the app's container.
 */
public abstract class Hilt_BlackHatFirebaseMessagingService extends FirebaseMessagingService {
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            DependencyContainer container = ((DependencyGraphHolder) getApplication()).getContainer();
            BlackHatFirebaseMessagingService service = (BlackHatFirebaseMessagingService) this;
            service.schoolApplicationRepository = container.apiServiceProvider.get();
            service.authRepository = container.authRepositoryProvider.get();
        }
    }
}

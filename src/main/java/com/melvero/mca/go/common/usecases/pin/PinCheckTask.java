package com.melvero.mca.go.common.usecases.pin;

import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * Loads the user, whose minimum age decides whether the content's rating needs the PIN.
 */
public final class PinCheckTask implements Runnable {
    private final CheckPinUseCase useCase;
    private final AgeRating ageRating;

    public PinCheckTask(CheckPinUseCase useCase, AgeRating ageRating) {
        this.useCase = useCase;
        this.ageRating = ageRating;
    }

    @Override
    public void run() {
        ConfigLoader.getInstance(useCase.getContext().get()).load(new UserPinListener(useCase, ageRating));
    }
}

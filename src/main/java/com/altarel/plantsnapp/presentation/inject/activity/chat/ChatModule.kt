/*
 * Carries four screen arguments into the chat graph, each under its own name, and includes the
 * chat, plants and profile interactor modules. Because it takes constructor values, the caller
 * must build it and hand it over when the chat subcomponent is created.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(
    includes = [
        (ChatInteractorModule::class),
        (PlantsInteractorModule::class),
        (ProfileInteractorModule::class)
    ]
)
/**
 * Every argument is nullable, and each provider returns its value unchanged, null included.
 */
class ChatModule(
    private val snappId: String?,
    private val snapp: Snapp?,
    private val isWithComment: Boolean?,
    private val plant: Plant?
) {
    /**
     * The name separates this String from any other String binding, and injection sites must match
     * it exactly.
     */
    @Provides
    @Named("snappId")
    fun provideSnappId(): String? {
        return snappId
    }
    @Provides
    @Named("snapp")
    fun provideSnapp(): Snapp? {
        return snapp
    }
    /**
     * Null is a separate value from false, so consumers must handle three cases.
     */
    @Provides
    @Named("isWithComment")
    fun provideIsWithComment(): Boolean? {
        return isWithComment
    }
    @Provides
    @Named("plant")
    fun providePlant(): Plant? {
        return plant
    }

}

/*
 * Dagger module that holds five values passed to its constructor and exposes each one as a @Named
 * binding, next to the chat and profile interactor bindings it includes. Because it takes
 * constructor arguments, Dagger cannot create it, so the caller must pass an instance when it
 * builds the subcomponent. The inferred return types are nullable, so every injection site must
 * accept null. Each qualifier string must match its injection site exactly.
 */
package com.altarel.plantsnapp.presentation.inject.activity.team

import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module(
        includes = [
            ChatInteractorModule::class,
            ProfileInteractorModule::class
        ]
)
class TeamChatModule(val unreadCommentsCount: Int?,
                     val commentId: String?,
                     val body: String?,
                     val url: String?,
                     val image: String?) {

    @Provides
    @Named("UNREAD_COMMENTS_COUNT")
    fun provideUnreadCommentsCount() = unreadCommentsCount

    @Provides
    @Named("COMMENT_ID")
    fun provideCommentId() = commentId

    @Provides
    @Named("COMMENT_TEXT")
    fun provideCommentText() = body

    @Provides
    @Named("COMMENT_URL")
    fun provideCommentUrl() = url

    @Provides
    @Named("COMMENT_IMAGE_URL")
    fun provideImage() = image
}

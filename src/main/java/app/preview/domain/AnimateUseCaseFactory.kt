/*
 * Declares how an AnimateUseCase is created for a given analytics instance.
 */
package app.preview.domain

import app.preview.analytics.ImageProcessingAnalytics

interface AnimateUseCaseFactory {
    fun create(analytics: ImageProcessingAnalytics): AnimateUseCase
}

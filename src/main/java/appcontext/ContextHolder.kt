package appcontext

import android.content.Context

/**
 * Holds the application context for the object graph.
 */
class ContextHolder(val context: Context?)

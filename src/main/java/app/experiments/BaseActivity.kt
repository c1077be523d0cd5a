package app.experiments

import androidx.activity.ComponentActivity

/**
 * Base of the app's plain Compose activities.
 */
abstract class BaseActivity : ComponentActivity()

package navigation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The navigator each screen gets from its destination: compose-destinations' own.
 */
typealias AppNavigator = DestinationsNavigator

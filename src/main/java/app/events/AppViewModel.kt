/*
 * A view model with no members of its own beyond BaseViewModel.
 */
package app.events

import common.BaseViewModel

class AppViewModel: BaseViewModel() {

}

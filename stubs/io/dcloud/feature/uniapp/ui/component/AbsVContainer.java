// Stand-in for the uni-app runtime (DCloud): the parent container of a component.
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}

// Stand-in for the uni-app runtime (DCloud): a component's data from the page.
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}

package com.ym.ddcy.page.home.fragment

/**
 * The home screen's video tab: the video channels page.
 */
class InformationFragment : VideoChannelFragment()

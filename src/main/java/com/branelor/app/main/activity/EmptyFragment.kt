package com.branelor.app.main.activity

import androidx.fragment.app.Fragment

/** The graph's blank start screen, shown until the shell knows whether to open login or a section. */
class EmptyFragment : Fragment()

package com.branelor.app.main.activity

/** The activity that hosts the schools and sections menus (the main shell). */
interface SchoolsMenuHost

package com.branelor.image_editor

import app.common.base.NavigationViewModel

/** The image editor's view model; the editor keeps its edits in its views, so this only navigates. */
class ImageEditorViewModel : NavigationViewModel()

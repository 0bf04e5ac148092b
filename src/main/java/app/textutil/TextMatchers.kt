package app.textutil

package com.ls.study.activity;
